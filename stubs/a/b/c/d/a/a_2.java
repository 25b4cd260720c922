package a.b.c.d.a;

/**
 * Заглушка меню библиотеки поддержки (stand-in for the support library's menu type).
 */
public interface a_2 {
    /**
     * Включает разделители между группами меню.
     * @param enabled true, чтобы показать разделители
     */
    void setGroupDividerEnabled(boolean enabled);
}
