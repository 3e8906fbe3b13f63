// Stand-in for the Parse SDK's ParseObjectStore (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call: here only as a type.
package com.parse;

public class ParseObjectStore {
}
