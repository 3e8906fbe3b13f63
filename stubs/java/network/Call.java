// Stand-in for a network library's Call (renamed package).
package network;

public interface Call {
}
