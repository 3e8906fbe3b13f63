// Stand-in for Play in-app review's ReviewInfo (shrunk name): the token for one review flow.
package ea;

public class b_2 {}
