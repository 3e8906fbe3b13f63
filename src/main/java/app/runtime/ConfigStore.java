/*
 * Holds the consent information obtained from ConsentProvider at construction; the static instance
 * field is not assigned anywhere in this class.
 */
package app.runtime;

import android.content.Context;

import consent.ConsentManager;
import consent.ConsentProvider;

public final class ConfigStore {

	public interface Listener {}

	public ConfigStore(Context context) {
		this.configSettings = ConsentProvider.get(context).getInformation();
	}

	public final ConsentManager configSettings;
	public static ConfigStore instance;
}
