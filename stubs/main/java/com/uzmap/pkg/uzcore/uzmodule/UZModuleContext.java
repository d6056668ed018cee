/*
 * Stand-in for the APICloud engine (a host program no registry serves): one JS call to a module,
 * with its JSON parameters and the JS callback that gets the module's answers.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

public class UZModuleContext {

	/** The JS callback: ret and err as the module sends them, and whether the call is done. */
	public interface Callback {
		void call(JSONObject ret, JSONObject err, boolean delete);
	}

	private final JSONObject params;
	private final Callback callback;

	public UZModuleContext(JSONObject params, Callback callback) {
		this.params = params;
		this.callback = callback;
	}

	public boolean optBoolean(String name, boolean defaultValue) {
		return params.optBoolean(name, defaultValue);
	}

	public String optString(String name, String defaultValue) {
		return params.optString(name, defaultValue);
	}

	public String optString(String name) {
		return params.optString(name);
	}

	public void success(JSONObject ret, boolean delete) {
		callback.call(ret, null, delete);
	}

	public void error(JSONObject ret, JSONObject err, boolean delete) {
		callback.call(ret, err, delete);
	}
}
