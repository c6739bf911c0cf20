/*
 * Empty base that NavigationDrawerFragment and ThemeSelectFragment extend; it adds no behavior.
 */
package easy.base;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public class BaseFragment extends androidx.fragment.app.Fragment{

}
