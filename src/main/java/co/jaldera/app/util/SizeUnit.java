/*
 * Two size units, KB then MB, whose ordinals OrdinalMap indexes by.
 */
package co.jaldera.app.util;

public enum SizeUnit {
  KB,MB;
}
