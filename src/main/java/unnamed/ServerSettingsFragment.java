/*
 * Lets the user choose, type, save and delete server URLs. The list shows the saved URLs from
 * preferences with the current base URL checked. Tapping a row copies its URL into the text field.
 * The change button passes non-empty text to saveLogin. It then resets the session, or restarts
 * loading and removes this fragment. The delete menu item removes the checked URL from the saved
 * set and rebuilds the list.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.LoadingFragmentActivity;
import com.renteto.isimplemobile.MyApplication;

import java.util.Set;

public class ServerSettingsFragment extends Fragment {

  /**
   * The application instance is taken once, when the fragment object is constructed.
   */
  private MyApplication app = MyApplication.getInstance();

  private EditText nameInput;
  private ListView serverList;

  // Falls back to the first entry when the server is not in the list
  static int indexOfServer(String[] serverList, String server) {
    // Example: for {"a", "b"} and "c" the loop finds no match and 0 is returned; an empty array
    // also gives 0.
    for (int i = 0; i < serverList.length; ++i)
      if (serverList[i].equals(server))
        return i;

    return 0;
  }

  private void refreshServerList() {
    String currentServer = app.getPreferences().getBaseUrl();
    Set<String> savedSet = app.getPreferences().getServerUrls();
    // The row order follows the set's iteration order, and the checked index is computed on this
    // same array so it matches the rows.
    String[] saved = savedSet.toArray(new String[savedSet.size()]);
    serverList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, saved));
    serverList.setItemChecked(indexOfServer(saved, currentServer), true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needed so the change_server menu is created and its delete item reaches
    // onOptionsItemSelected.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    // Removes items added by the host so only the change_server menu shows.
    menu.clear();
    inflater.inflate(R.menu.change_server, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.settings_change_server_fragment, container, false);

    nameInput = fragmentView.findViewById(R.id.settings_change_server_fragment_name);

    serverList = fragmentView.findViewById(R.id.settings_change_server_fragment_list);
    serverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are Strings because the adapter is built from the saved URL array.
        String server = (String) parent.getAdapter().getItem(position);
        nameInput.setText(server);
      }
    });

    fragmentView.findViewById(R.id.settings_change_server_fragment_change).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String name = nameInput.getText().toString();
        // Empty input is ignored without any message.
        if (!TextUtils.isEmpty(name)) {
          app.saveLogin(name);

          // A host that is neither type gets only the saved value, with no reset and no removal.
          if (getActivity() instanceof RootNavigation) {
            ((RootNavigation) getActivity()).resetSession();
          } else if (getActivity() instanceof LoadingFragmentActivity) {
            ((LoadingFragmentActivity) getActivity()).restartProgress();

            // Only the loading activity branch removes this fragment; under RootNavigation it
            // stays after the session reset.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(ServerSettingsFragment.this);
            transaction.commit();
          }
        }
      }
    });

    refreshServerList();

    return fragmentView;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_delete) {
      // With nothing checked, nothing is deleted, but the item still counts as handled.
      if (serverList.getCheckedItemPosition() != ListView.INVALID_POSITION) {
        String server = (String) serverList.getItemAtPosition(serverList.getCheckedItemPosition());
        Set<String> servers = app.getPreferences().getServerUrls();
        if (servers.contains(server)) {
          // Removes the server from the saved set, then rebuilds the list so the checked row
          // follows the current server.
          servers.remove(server);
          // The reduced set is written back before refreshing, so the rebuilt list no longer shows
          // the deleted URL.
          app.getPreferences().setServerUrls(servers);
          refreshServerList();
        }
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
