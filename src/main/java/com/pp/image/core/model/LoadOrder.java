package com.pp.image.core.model;

/**
 * Order in which queued image tasks are taken; without one they are taken oldest first.
 */
public enum LoadOrder {
	/** Newest first, so the images asked for last, the ones on screen, load first. */
	LIFO
}
