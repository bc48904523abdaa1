package com.jalvenex.master.base;

/**
 * Inherits the JSON toString from BaseEntity.
 */
public class BaseRequest extends BaseEntity {
}
