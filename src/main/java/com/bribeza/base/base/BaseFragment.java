// The base of the app's fragments (BaseInitFragment and the app's view-binding fragments).
package com.bribeza.base.base;

import androidx.fragment.app.Fragment;

/**
 * It declares nothing, so subclasses get plain Fragment behaviour.
 */
public abstract class BaseFragment extends Fragment {
}
