package android.support.v4.internal.view;

/**
 * Заглушка SupportMenu библиотеки поддержки (stand-in for the support library's menu type).
 */
public interface SupportMenu {
    /**
     * Включает разделители между группами меню.
     * @param enabled true, чтобы показать разделители
     */
    void setGroupDividerEnabled(boolean enabled);
}
