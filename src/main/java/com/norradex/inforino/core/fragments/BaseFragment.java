package com.norradex.inforino.core.fragments;

import androidx.fragment.app.Fragment;

/** The base of the app's screens. */
public class BaseFragment extends Fragment {
}
