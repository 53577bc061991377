package com.melnerio.android.hceclient;

class NativeObject {

	/**
	 * 0 means no native object, and checkValid rejects it. Subclasses may also write the field
	 * directly.
	 */
	protected long handle = 0;
	private CPEngine engine = null;

	/**
	 * Get the handle for the object.
	 * 
	 * @return the handle of the object.
	 */
	protected long getHandle() {
		return this.handle;
	}

	/**
	 * Get the reference to the engine
	 * 
	 * @return the reference of the engine.
	 */
	protected CPEngine getEngine() {
		return this.engine;
	}

	/**
	 * set the handle for the object.
	 */
	protected void setHandle(long handle) {
		this.handle = handle;
	}

	/**
	 * Set the reference to the Engine.
	 */
	protected void setEngine(CPEngine engine) {
		this.engine = engine;
	}

	/**
	 * Checks if the handle of the object is valid or not.
	 * 
	 * @throws InvalidHandleException
	 *             if the handle of the object is invalid.
	 */
	protected void checkValid() {
		// Only the value 0 is rejected; any non-zero handle passes.
		if (handle == 0) {
			throw new InvalidHandleException("Invalid object!");
		}
	}
}
