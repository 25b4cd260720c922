package android.support.v4.app;

/**
 * Заглушка Fragment библиотеки поддержки (stand-in for the support library's Fragment): the
 * platform's Fragment, which has onRequestPermissionsResult.
 */
public class Fragment extends android.app.Fragment {
}
