/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A node of the scene tree, with a position, a visibility, children and update handlers. */
public class Entity {

	private final List<Entity> children = new CopyOnWriteArrayList<Entity>();
	private final List<IUpdateHandler> updateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private Entity parent;
	private boolean visible = true;
	private float x;
	private float y;

	public Entity() {
	}

	public Entity(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void attachChild(Entity child) {
		if (child.parent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		child.parent = this;
		children.add(child);
	}

	public boolean detachChild(Entity child) {
		boolean removed = children.remove(child);
		if (removed) {
			child.parent = null;
		}
		return removed;
	}

	public boolean hasParent() {
		return parent != null;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		updateHandlers.add(handler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler handler) {
		return handler != null && updateHandlers.remove(handler);
	}

	/** Runs the update handlers, then the children's updates. */
	public void onUpdate(float secondsElapsed) {
		for (IUpdateHandler handler : updateHandlers) {
			handler.onUpdate(secondsElapsed);
		}
		for (Entity child : children) {
			child.onUpdate(secondsElapsed);
		}
	}
}
