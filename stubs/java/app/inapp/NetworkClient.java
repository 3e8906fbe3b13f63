// Stand-in for in-app messaging's API client (renamed package); nothing is fetched.
package app.inapp;

public class NetworkClient {}
