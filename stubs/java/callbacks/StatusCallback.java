// Stand-in for a library's status callback interface (renamed package); its implementers are
// reached through their other interfaces.
package callbacks;

public interface StatusCallback {
}
