/*
 * Interface with no members; implementing it requires nothing.
 */
package com.pp.image.marker;

public interface ImageTag
{
}
