// Stand-in for in-app messaging's campaign cache (renamed package).
package app.inapp;

public class FeatureRepository {
}
