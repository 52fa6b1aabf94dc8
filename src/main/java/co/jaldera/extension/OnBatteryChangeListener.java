package co.jaldera.extension;

/**
 * Told the charging word (charging, full, discharging) and the level in percent.
 */
public interface OnBatteryChangeListener {
    /**
     * state is the percent as a decimal string, e.g. "74".
     */
    void onBatteryChange(String type, String state);
}
