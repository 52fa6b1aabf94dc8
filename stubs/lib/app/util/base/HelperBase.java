/*
 * Stand-in for an outside helper base class (lib.app.util.base); nothing calls a member of it.
 */
package lib.app.util.base;

public class HelperBase {
}
