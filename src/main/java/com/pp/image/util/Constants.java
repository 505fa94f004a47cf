/*
 * Final class with no members; it defines no constant values.
 */
package com.pp.image.util;

public final class Constants
{
}
