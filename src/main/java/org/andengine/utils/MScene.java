package org.andengine.utils;

import org.andengine.entity.scene.Scene;

/**
 * Scene that can drop all its sprites before they are built again.
 */
public class MScene extends Scene
{
	public void _freeEntities()
	{
		detachChildren();
	}
}
