/*
 * Shows the saved client details and lets a tap on the avatar take a new photo. The tap checks the
 * camera permission, then launchCamera creates a gallery entry, remembers its URI in pictureUri
 * and starts the camera; onActivityResult stores that URI per login and reloads the picture.
 * pictureUri survives recreation through the saved state, since the camera result can come back to
 * a new instance of the fragment.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;

/**
 * The client's profile: name, phone, e-mail and address saved from the client info, and the avatar
 * picture, which a tap on it replaces with a new photo from the camera. The camera permission is
 * asked with request code 31337, whose answer RootActivity passes back to launchCamera.
 */
public class ProfileFragment extends Fragment implements DialogListener {
    /**
     * Must match the code RootActivity checks when it forwards the permission answer.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 31337;
    private static final int TAKE_PICTURE_REQUEST = 1;

    private ImageView pictureView;
    /**
     * Where the camera writes the photo; null until launchCamera runs.
     */
    private Uri pictureUri;

    public static Fragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the URI of a photo still being taken, so onActivityResult can find it after
            // recreation.
            pictureUri = savedInstanceState.getParcelable("pictureUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("pictureUri", pictureUri);
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_profile);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Fields are filled from the saved client info each time the view is created.
        SettingsStore2 prefs = MyApplication.getInstance().getPreferences();
        pictureView = view.findViewById(R.id.profile_picture);
        ((TextView) view.findViewById(R.id.profile_name)).setText(prefs.getString("PrefsUserFullName"));
        ((TextView) view.findViewById(R.id.profile_phone)).setText(UserDisplayUtils.formatPhone(prefs.getString("PrefsUserPhone")));
        ((TextView) view.findViewById(R.id.profile_email)).setText(prefs.getString("PrefsUserEmail"));
        ((TextView) view.findViewById(R.id.profile_address)).setText(prefs.getString("PrefsUserAddress"));
        UserDisplayUtils.loadUserPicture(pictureView);
        pictureView.setOnClickListener(v -> onPictureClick());
        return view;
    }

    private void onPictureClick() {
        // With the permission held, the camera opens at once; otherwise the request goes through
        // the activity, so its answer reaches the activity rather than this fragment.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        } else {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    /**
     * Opens the camera app; the photo goes to a new picture in the gallery.
     */
    public void launchCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // A new gallery entry is created first so its URI can be handed to the camera; insert may
        // return null, and then onActivityResult keeps nothing.
        pictureUri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        // The result arrives in onActivityResult under request code 1.
        startActivityForResult(intent, TAKE_PICTURE_REQUEST);
    }

    /**
     * Keeps the new photo as this user's picture (the key UserDisplayUtils reads).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a missing URI keeps the old picture.
        if (requestCode == TAKE_PICTURE_REQUEST && resultCode == Activity.RESULT_OK && pictureUri != null) {
            SettingsStore2 prefs = MyApplication.getInstance().getPreferences();
            // Per-login key: login user1 gives PrefsUserPicuser1.
            prefs.putString("PrefsUserPic" + prefs.getLogin(), pictureUri.toString());
            UserDisplayUtils.loadUserPicture(pictureView);
        }
    }
}
