package a.b.c.a;

/**
 * Заглушка фрагмента библиотеки поддержки (stand-in for the support library's Fragment): the
 * platform's Fragment, which has onRequestPermissionsResult.
 */
public class i extends android.app.Fragment {
}
