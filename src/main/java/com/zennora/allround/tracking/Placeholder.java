/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zennora.allround.tracking;

class Placeholder {

}
