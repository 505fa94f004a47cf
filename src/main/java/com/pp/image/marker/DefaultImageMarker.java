/*
 * Implements ImageMarker, which declares no members, so it adds no behaviour.
 */
package com.pp.image.marker;

public final class DefaultImageMarker implements ImageMarker
{
}
