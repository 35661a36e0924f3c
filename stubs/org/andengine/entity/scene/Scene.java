package org.andengine.entity.scene;

import org.andengine.entity.Entity;

/** Stand-in for AndEngine's Scene: the root entity that the engine updates each frame. */
public class Scene extends Entity {
}
