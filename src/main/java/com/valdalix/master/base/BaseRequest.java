/*
 * Request base type that inherits BaseEntity's serialization and JSON toString.
 */
package com.valdalix.master.base;

public class BaseRequest extends BaseEntity {
}
