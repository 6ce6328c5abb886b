package favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalsario.miastories.R;

/**
 * Third sub-tab of the profile (FragmentProfile). No favourites model exists in the app, so the tab
 * shows its empty state.
 */
public class FragmentFavorites extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }
}
