/*
 * Maps the app's data-binding layouts to their binding classes. Each of the six layout resource
 * ids is translated to a local constant, and the root view's tag must match that layout's expected
 * tag before its binding class is built. getLayoutId does the reverse lookup from tag to layout
 * id. Unknown layouts give null or 0, and the base-adapters mapper is returned as a dependency so
 * those lookups can fall through to it.
 */
package com.alletia.pukonodroid;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alletia.pukonodroid.databinding.ActivityAlimentDetallBindingImpl;
import com.alletia.pukonodroid.databinding.ActivityReceptaDetallBindingImpl;
import com.alletia.pukonodroid.databinding.DialogErrorBindingImpl;
import com.alletia.pukonodroid.databinding.FragmentPerfilBindingImpl;
import com.alletia.pukonodroid.databinding.IncludeDetallReceptaBindingImpl;
import com.alletia.pukonodroid.databinding.RowConsellBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants run from 1 to 6 and are never 0, so a 0 from the lookup table means the layout
   * id was not registered.
   */
  private static final int LAYOUT_ACTIVITYALIMENTDETALL = 1;

  private static final int LAYOUT_ACTIVITYRECEPTADETALL = 2;

  private static final int LAYOUT_DIALOGERROR = 3;

  private static final int LAYOUT_FRAGMENTPERFIL = 4;

  private static final int LAYOUT_INCLUDEDETALLRECEPTA = 5;

  private static final int LAYOUT_ROWCONSELL = 6;

  /**
   * The initial capacity of 6 matches the six layouts put into it below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aliment_detall, LAYOUT_ACTIVITYALIMENTDETALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recepta_detall, LAYOUT_ACTIVITYRECEPTADETALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_error, LAYOUT_DIALOGERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_perfil, LAYOUT_FRAGMENTPERFIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_detall_recepta, LAYOUT_INCLUDEDETALLRECEPTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_consell, LAYOUT_ROWCONSELL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. For example, an unknown layout gives 0,
    // fails the > 0 test and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Generated layouts tag their root view, so a missing tag means the view was not inflated
      // from a binding layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALIMENTDETALL: {
          // The tag must be exactly "layout/<name>_0". Any other tag on a known layout throws
          // instead of returning null.
          if ("layout/activity_aliment_detall_0".equals(tag)) {
            return new ActivityAlimentDetallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aliment_detall is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECEPTADETALL: {
          if ("layout/activity_recepta_detall_0".equals(tag)) {
            return new ActivityReceptaDetallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recepta_detall is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGERROR: {
          if ("layout/dialog_error_0".equals(tag)) {
            return new DialogErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_error is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERFIL: {
          if ("layout/fragment_perfil_0".equals(tag)) {
            return new FragmentPerfilBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_perfil is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEDETALLRECEPTA: {
          if ("layout/include_detall_recepta_0".equals(tag)) {
            return new IncludeDetallReceptaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_detall_recepta is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCONSELL: {
          if ("layout/row_consell_0".equals(tag)) {
            return new RowConsellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_consell is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Handles layouts whose root is several views. After the tag check it returns null for every
    // layout, including the six registered ones.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The keys are the same tag strings that getDataBinder checks, so the two tables must be
    // changed together.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for absent keys, so any id other than 0 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listing the library's own mapper lets the binding framework resolve layouts and ids that
    // this mapper returns null or 0 for.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is mapped to "_all" and is the only entry.
      sKeys.put(0, "_all");
    }
  }

  /**
   * The nested class holds the tag table in its own static initializer, so the map is built only
   * when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_aliment_detall_0", R.layout.activity_aliment_detall);
      sKeys.put("layout/activity_recepta_detall_0", R.layout.activity_recepta_detall);
      sKeys.put("layout/dialog_error_0", R.layout.dialog_error);
      sKeys.put("layout/fragment_perfil_0", R.layout.fragment_perfil);
      sKeys.put("layout/include_detall_recepta_0", R.layout.include_detall_recepta);
      sKeys.put("layout/row_consell_0", R.layout.row_consell);
    }
  }
}
