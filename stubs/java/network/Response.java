// Stand-in for a network library's Response (renamed package).
package network;

public interface Response {
}
