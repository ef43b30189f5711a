/*
 * A Fragment subclass with no members; Fragment defaults alone drive it.
 */
package com.mobile.omppayetric.fragmentnew;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
