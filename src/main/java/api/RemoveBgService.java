package api;

/**
 * The background-removal API of RemoveBgObjectsActivity; the screen calls none of its requests.
 */
public interface RemoveBgService {
}
