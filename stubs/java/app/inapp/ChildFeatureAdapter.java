// Stand-in for in-app messaging's display callbacks factory (renamed package).
package app.inapp;

public class ChildFeatureAdapter {}
