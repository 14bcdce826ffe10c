/*
 * Holds two booleans, computed and value, both false until set.
 */
package com.tutorial.Carrom;

final class CachedFlags {

    boolean computed;

    boolean value;

}
