/*
 * Final helper class that adds no members to its HelperBase parent.
 */
package co.jaldera.app.util;

import lib.app.util.base.HelperBase;

public final class AppHelper extends HelperBase {
}
