package com.velmetra.libs.app;

import androidx.fragment.app.Fragment;

public class SecondTabFragment extends Fragment {
}
