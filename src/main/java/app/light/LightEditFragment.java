/*
 * Edits one light as an ordered list of anim styles shown in a RecyclerView through
 * AnimListAdapter. A change is encoded as each anim writing its words into the host's int buffer,
 * followed by a 255 end word. pushAnimsToDevice sends that buffer to host.previewLight, and
 * saveAnimsToFile converts it to bytes through JNIProxy and writes a .zt file. EditState holds the
 * dirty flag, file name, light id and mode (0 new, 1 local, 2 device). onCreateView must build the
 * binding before onViewCreated wires the buttons and calls setupViews, and onCreate restores what
 * onSaveInstanceState stored.
 */
package app.light;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.light.lightapk.JNIProxy;
import com.light.lightapk.MainActivity;
import com.ztcx.saberx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import views.ViewFinder;
import model.DeviceModel;
import app.ui.binding.LightEditBinding;
import kotlin.jvm.internal.Intrinsics;
import app.ui.AnimHeader;
import app.ui.AnimListAdapter;
import app.ui.AnimStyleBase;
import app.ui.ScreenHost;
import app.ui.ConfirmDialog;
import app.ui.EffectTags;
import app.ui.GuideHelper;
import app.ui.PovContinuousStyle;
import kotlin.jvm.internal.Ref;

public final class LightEditFragment extends Fragment {

  /**
   * Created once in the constructor; a restore in onCreate writes into its fields rather than
   * replacing it.
   */
  public EditState state;
  public final String logTag;
  /**
   * Supplies the int and byte buffers that every encoding writes into, and receives previews
   * through previewLight.
   */
  public final ScreenHost host;
  public final DeviceModel device;
  /**
   * List order is encoding order. A frame (opcode 0) owns the anims after it up to the next frame,
   * which deletion relies on. onCreate may replace this list, so the adapter has to be built after
   * that.
   */
  public List<AnimStyleBase> anims;
  /**
   * Null until onCreateView succeeds; any access while it is still null throws an
   * uninitialized-property error naming b.
   */
  public LightEditBinding binding;
  /**
   * Built lazily in setupViews over the same list object, so each list change must be followed by
   * updateIndexes and a notify.
   */
  public AnimListAdapter adapter;
  /**
   * Mode values beside 0 for a new light: 1 is labelled as a local source, 2 as a device source.
   */
  public final int MODE_LOCAL;
  public final int MODE_DEVICE;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View view = inflater.inflate(R.layout.fragment_light_edit, container, false);
    // missingId is set before each lookup, so when a lookup returns null the exception below names
    // exactly that view.
    int missingId = R.id.add_frame;
    TextView addFrame = (TextView) ViewFinder.findChildViewById(view, R.id.add_frame);
    if (addFrame != null) {
      missingId = R.id.animList;
      RecyclerView animList = (RecyclerView) ViewFinder.findChildViewById(view, R.id.animList);
      if (animList != null) {
        missingId = R.id.back;
        ImageView back = (ImageView) ViewFinder.findChildViewById(view, R.id.back);
        if (back != null) {
          missingId = R.id.light_edit_header;
          LinearLayout header = (LinearLayout) ViewFinder.findChildViewById(view, R.id.light_edit_header);
          if (header != null) {
            missingId = R.id.light_info;
            TextView lightInfo = (TextView) ViewFinder.findChildViewById(view, R.id.light_info);
            if (lightInfo != null) {
              missingId = R.id.light_tag;
              TextView lightTag = (TextView) ViewFinder.findChildViewById(view, R.id.light_tag);
              if (lightTag != null) {
                // The root view is the LinearLayout itself and fills two slots of the binding.
                LinearLayout root = (LinearLayout) view;
                missingId = R.id.push;
                ImageView push = (ImageView) ViewFinder.findChildViewById(view, R.id.push);
                if (push != null) {
                  missingId = R.id.save;
                  ImageView save = (ImageView) ViewFinder.findChildViewById(view, R.id.save);
                  if (save != null) {
                    binding = new LightEditBinding(
                        root, addFrame, animList, back, header, lightInfo,
                        lightTag, root, push, save);
                    return root;
                  }
                }
              }
            }
          }
        }
      }
    }

    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Appends and refreshes the list only. It neither marks state dirty nor pushes to the device;
   * callers do that when needed.
   */
  public final void addAnim(AnimStyleBase animation) {
    anims.add(animation);
    AnimListAdapter listAdapter = adapter;
    if (listAdapter != null) {
      // Indexes are recomputed before notifying, so the rebound rows see the new positions.
      listAdapter.updateIndexes();
    }

    if (listAdapter != null) {
      listAdapter.notifyDataSetChanged();
    }
  }

  public final void setupViews() {
    // Returns early when detached, because the adapter, dialogs and guide all need a Context.
    if (getContext() == null) return;
    // The adapter and its listener are built only once. Later calls only refresh the labels, start
    // the guide again and push again.
    if (adapter == null) {
      Context context = getContext();
      Intrinsics.checkNotNull(context);
      List<AnimStyleBase> anims = this.anims;
      AnimListAdapter.AnimActionListener listener = new AnimListAdapter.AnimActionListener() {
        @Override
        public void onDeleteClick(int index) {
          LightEditFragment fragment = LightEditFragment.this;
          if (fragment.anims.get(index).getOpcode() == 0) {
            // A frame (opcode 0) is removed together with the anims that follow it up to the next frame
            int count = 0;
            int size = fragment.anims.size();
            int i = index + 1;
            if (i < size) {
              while (fragment.anims.get(i).getOpcode() != 0) {
                ++count;
                ++i;
                if (i >= size) break;
              }
            }
            // Example: anims [frame, a, b, frame, c] with index 0 give count 2 and last 2, so
            // indices 2, 1 and 0 are removed in that order and [frame, c] remains. Removing from
            // the end keeps the lower indices valid.
            int last = count + index;
            if (index <= last) {
              while (true) {
                fragment.anims.remove(last);
                if (last == index) break;
                --last;
              }
            }
          } else {
            // Any other anim is removed on its own.
            fragment.anims.remove(index);
          }

          AnimListAdapter listAdapter = fragment.adapter;
          if (listAdapter != null) {
            listAdapter.updateIndexes();
          }

          if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
          }

          // Any removal counts as an edit and is sent to the device right away.
          fragment.state.dirty = true;
          fragment.pushAnimsToDevice();
        }

        @Override
        public void onItemClick(int index) {
          AnimStyleBase animation = LightEditFragment.this.anims.get(index);
          LightEditFragment fragment = LightEditFragment.this;
          Context context = fragment.getContext();
          Intrinsics.checkNotNull(context);
          // -1 tells onPositive that the anim is already in the list, so confirming only refreshes
          // it.
          fragment.showAnimOptions(context, animation, -1);
        }

        @Override
        public void onAddClick(int index) {
          LightEditFragment fragment = LightEditFragment.this;
          Context context = fragment.getContext();
          Intrinsics.checkNotNull(context);
          // The clicked row index is handed to AnimPickerDialog along with this fragment.
          new ConfirmDialog(
              context, R.layout.anims_select, 0,
              android.R.string.cancel,
              new AnimPickerDialog(context, fragment, index));
        }
      };
      adapter = new AnimListAdapter(context, anims, listener);
      adapter.updateIndexes();
    }

    // A new light starts with one AnimHeader, so the list is not empty in mode 0. addAnim does not
    // push; the push further down covers it.
    if (state.mode == 0 && anims.size() == 0) {
      addAnim(new AnimHeader(1));
    }

    LightEditBinding currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("b");
      throw null;
    }
    TextView lightTag = currentBinding.lightTag;
    // Picks the source label from the mode: new, local, device, or a fixed fallback for any other
    // value.
    int mode = state.mode;
    String source;
    if (mode == 0) {
      source = String.valueOf(getString(R.string.light_new));
    } else if (mode == MODE_LOCAL) {
      source = String.valueOf(getString(R.string.light_source_local));
    } else if (mode != MODE_DEVICE) {
      source = "Unknown light";
    } else {
      source = String.valueOf(getString(R.string.light_source_device));
    }
    lightTag.setText(source);

    currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("b");
      throw null;
    }
    currentBinding.lightInfo.setText(state.getDisplayName());

    currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("b");
      throw null;
    }
    currentBinding.lightEditHeader.setVisibility(View.VISIBLE);

    // The helper is held in a Ref so each nested callback reaches the same instance. Each guide's
    // exit starts the next: add frame, save, push, then the add and delete buttons of the first
    // list row.
    final Ref.ObjectRef<GuideHelper> guideRef = new Ref.ObjectRef<>();
    FragmentActivity activity = getActivity();
    Intrinsics.checkNotNull(activity);
    GuideHelper guide = new GuideHelper(activity);
    guideRef.element = guide;

    currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("b");
      throw null;
    }
    TextView addFrame = currentBinding.addFrame;
    Intrinsics.checkNotNullExpressionValue(addFrame, "b.addFrame");
    guide.showGuide(addFrame, R.string.guide_add_frame, false, new GuideHelper.GuideCallback() {
      @Override
      public void onGuideExit() {
        GuideHelper saveGuide = guideRef.element;
        LightEditBinding saveBinding = LightEditFragment.this.binding;
        if (saveBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("b");
          throw null;
        }
        ImageView save = saveBinding.save;
        Intrinsics.checkNotNullExpressionValue(save, "b.save");
        saveGuide.showGuide(save, R.string.guide_save_light, false, new GuideHelper.GuideCallback() {
          @Override
          public void onGuideExit() {
            GuideHelper pushGuide = guideRef.element;
            LightEditBinding pushBinding = LightEditFragment.this.binding;
            if (pushBinding == null) {
              Intrinsics.throwUninitializedPropertyAccessException("b");
              throw null;
            }
            ImageView push = pushBinding.push;
            Intrinsics.checkNotNullExpressionValue(push, "b.push");
            pushGuide.showGuide(push, R.string.guide_push_light, false, new GuideHelper.GuideCallback() {
              @Override
              public void onGuideExit() {
                LightEditBinding listBinding = LightEditFragment.this.binding;
                if (listBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("b");
                  throw null;
                }
                // Reads the first visible row when the push guide closes, so the list must have a
                // row laid out by then.
                final View child = listBinding.animList.getChildAt(0);
                GuideHelper addGuide = guideRef.element;
                View add = child.findViewById(R.id.add);
                Intrinsics.checkNotNullExpressionValue(add, "child.findViewById(R.id.add)");
                addGuide.showGuide(add, R.string.guide_add_anim, false, new GuideHelper.GuideCallback() {
                  @Override
                  public void onGuideExit() {
                    GuideHelper deleteGuide = guideRef.element;
                    View delete = child.findViewById(R.id.delete);
                    Intrinsics.checkNotNullExpressionValue(delete, "child.findViewById(R.id.delete)");
                    deleteGuide.showGuide(delete, R.string.guide_del_anim, false, null);
                  }
                });
              }
            });
          }
        });
      }
    });
    // Dirty is cleared before pushing, because this preview shows the list as loaded rather than
    // an edit.
    state.dirty = false;
    pushAnimsToDevice();

    currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("b");
      throw null;
    }
    // setupViews can run again on the same view. If the adapter is already attached only a refresh
    // is needed; otherwise it is attached with a vertical layout manager.
    RecyclerView.Adapter current = currentBinding.animList.getAdapter();
    RecyclerView.Adapter listAdapter = adapter;
    if (current == listAdapter) {
      if (listAdapter != null) {
        listAdapter.notifyDataSetChanged();
      }
      return;
    }

    currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("b");
      throw null;
    }
    currentBinding.animList.setAdapter(listAdapter);
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    manager.setOrientation(LinearLayoutManager.VERTICAL);

    currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("b");
      throw null;
    }
    currentBinding.animList.setLayoutManager(manager);
  }

  /**
   * Each anim writes from count and returns the next free index. The final 255 marks the end, and
   * count + 1 includes it. Example: two anims writing 3 and 4 words give count 7, pixels[7] = 255
   * and a length of 8. The buffer must hold every word plus the terminator.
   */
  public final void pushAnimsToDevice() {
    int[] pixels = host.getPixels();
    int count = 0;
    for (AnimStyleBase animation : anims) {
      count = animation.writeTo(pixels, count);
    }
    pixels[count] = 255;
    host.previewLight(state.lightId, pixels, count + 1);
  }

  public final void saveAnimsToFile(String name) {
    try {
      int[] pixels = host.getPixels();
      byte[] bytes = host.getBytes();
      int count = 0;
      for (AnimStyleBase animation : anims) {
        count = animation.writeTo(pixels, count);
      }
      pixels[count] = 255;
      // JNIProxy.f12 fills bytes from the terminated stream and its return value is the byte count
      // to write. A value of zero or less is only logged, and no file is written.
      int length = JNIProxy.f12(pixels, bytes);
      if (length > 0) {
        Context context = this.getContext();
        Intrinsics.checkNotNull(context);
        // Writes <name>.zt in the light directory from buildDirPath; FileOutputStream replaces any
        // existing file with that name.
        String path = "" + FileUtils.buildDirPath(context, "light") +
                File.separator + name + ".zt";
        try (FileOutputStream stream = new FileOutputStream(path)) {
          stream.write(bytes, 0, length);
        }
        context = this.getContext();
        Intrinsics.checkNotNull(context);
        Toast.makeText(context, R.string.light_save_success, Toast.LENGTH_SHORT).show();
      } else {
        Log.e(this.logTag, "saveAnims2File invalid");
      }
    } catch (Throwable thrown) {
      // Any failure, IO included, escapes unchecked through sneakyThrow, so callers get the
      // original exception.
      throw sneakyThrow(thrown);
    }
  }

  public final void saveLight() {
    LightEditFragment.EditState editState = this.state;
    String name = editState.name;
    // A light without a name gets one built from its id; a named light is rewritten under its
    // current name.
    if (name == null) {
      String baseName = EffectTags.instance.getNameById(editState.lightId);
      String candidate = baseName;

      // Pick the first numbered file name that does not exist yet
      for (int number = 100; number < 1000; ++number) {
        // Candidates run from base100 to base999. If every one already exists, the loop ends with
        // candidate set to base999.
        String format = Intrinsics.stringPlus(baseName, "%03d");
        Object[] args = new Object[]{Integer.valueOf(number)};
        candidate = String.format(format, Arrays.copyOf(args, 1));
        Intrinsics.checkNotNullExpressionValue(candidate, "format(format, *args)");
        Context context = this.getContext();
        Intrinsics.checkNotNull(context);
        String path = "" + FileUtils.buildDirPath(context, "light") + File.separator + candidate + ".zt";
        if (!(new File(path)).exists()) break;
      }

      if (candidate != null) {
        this.saveAnimsToFile(candidate);
        LightEditFragment.EditState saved = this.state;
        saved.name = candidate;
        // After the first save the light becomes a local light, so later saves reuse this name.
        saved.mode = this.MODE_LOCAL;
        LightEditBinding currentBinding = this.binding;
        if (currentBinding != null) {
          currentBinding.lightInfo.setText(saved.getDisplayName());
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("b");
          throw null;
        }
      }
    } else {
      this.saveAnimsToFile(name);
    }

    // Cleared on both paths once the file is written; an exception from saveAnimsToFile propagates
    // before this line runs.
    this.state.dirty = false;
  }

  public LightEditFragment(ScreenHost host, DeviceModel device) {
    logTag = "FragmentLightEdit";
    anims = new ArrayList<>();
    // Starts as a new light (mode 0) with no name and light id -1.
    state = new EditState(null, -1);
    MODE_LOCAL = 1;
    MODE_DEVICE = 2;
    this.host = host;
    this.device = device;
  }

  /** A re-created editor (after a rotation or a restart) gets back its light, edits included. */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // A scratch array the size of the host buffer takes the encoding, which is then trimmed to the
    // written length including the 255 end word.
    int[] words = new int[host.getPixels().length];
    outState.putIntArray("anims", Arrays.copyOf(words, new AnimDataSource(this).writeAnims(words, 0)));
    // Stored as [lightId, mode]; onCreate reads them back in that order.
    outState.putIntArray("light", new int[]{state.lightId, state.mode});
    outState.putString("name", state.name);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      int[] light = savedInstanceState.getIntArray("light");
      state.lightId = light[0];
      state.mode = light[1];
      state.name = savedInstanceState.getString("name");
      // Replaces the list before setupViews builds the adapter over it.
      anims = MainActivity.readAnims(savedInstanceState.getIntArray("anims"), 0);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    LightEditBinding currentBinding = binding;
    if (currentBinding != null) {
      // Each button gets a LightEditClickListener with its own code: back 0, add frame 1, save 2,
      // push 3. setupViews runs only after all four are wired.
      currentBinding.back.setOnClickListener(new LightEditClickListener(this, 0));
      currentBinding = binding;
      if (currentBinding != null) {
        currentBinding.addFrame.setOnClickListener(new LightEditClickListener(this, 1));
        currentBinding = binding;
        if (currentBinding != null) {
          currentBinding.save.setOnClickListener(new LightEditClickListener(this, 2));
          currentBinding = binding;
          if (currentBinding != null) {
            currentBinding.push.setOnClickListener(new LightEditClickListener(this, 3));
            setupViews();
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
          }
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("b");
          throw null;
        }
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("b");
        throw null;
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("b");
      throw null;
    }
  }

  /**
   * The index selects what a confirm does in onPositive: -1 edits an anim already in the list, 255
   * appends it, and any other value inserts it at that position.
   */
  public final void showAnimOptions(final Context context, final AnimStyleBase animation, final int index) {
    Intrinsics.checkNotNullParameter(animation, "animation");
    new ConfirmDialog(
        context, animation.getLayoutRes(), android.R.string.cancel, android.R.string.ok,
        new ConfirmDialog.ConfirmDialogListener() {
          @Override
          public void bindView(ConfirmDialog dialog, View view) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            Intrinsics.checkNotNullParameter(view, "view");
            // bindViews fills the dialog from the anim's current values, and readFromView copies
            // them back when the user confirms.
            animation.bindViews(view);
            View title = view.findViewById(R.id.anim_title);
            Intrinsics.checkNotNullExpressionValue(title, "view.findViewById(R.id.anim_title)");
            ((TextView) title).setText(context.getString(AnimStyleBase.factory.getTagResId(animation.getOpcode())));
            View faq = view.findViewById(R.id.anim_faq);
            Intrinsics.checkNotNullExpressionValue(faq, "view.findViewById(R.id.anim_faq)");
            ImageView faqIcon = (ImageView) faq;
            faqIcon.setVisibility(View.VISIBLE);
            view.findViewById(R.id.anim_faq_label).setVisibility(View.VISIBLE);
            faqIcon.setOnClickListener(new ActionClickListener(context, animation));

            // The key is per opcode, for example faq_showed_30 for opcode 30.
            String key = Intrinsics.stringPlus("faq_showed_", animation.getOpcode());
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(key, "key");
            // Highlight the FAQ icon until its help has been shown once
            if (!context.getSharedPreferences("preference", Context.MODE_PRIVATE).getBoolean(key, false)) {
              faqIcon.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            }
          }

          @Override
          public void onPositive(ConfirmDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            animation.readFromView(dialog.view);
            if (index != -1) {
              if (index != 255) {
                anims.add(index, animation);
                AnimListAdapter listAdapter = adapter;
                if (listAdapter != null) {
                  listAdapter.updateIndexes();
                }

                if (listAdapter != null) {
                  listAdapter.notifyDataSetChanged();
                }
              } else {
                addAnim(animation);
              }
            } else {
              // The list already holds this object, which readFromView has just updated, so only a
              // refresh is needed.
              RecyclerView.Adapter observed = adapter;
              if (observed != null) {
                observed.notifyDataSetChanged();
              }
            }

            // Edits are pushed to the device only while the list has entries.
            if (anims.size() != 0) {
              state.dirty = true;
              pushAnimsToDevice();
              animation.getOpcode();
            }
          }

          @Override
          public void onNegative(ConfirmDialog dialog) {
            // Cancel changes nothing, because readFromView only runs on confirm.
            Intrinsics.checkNotNullParameter(dialog, "dialog");
          }
        });
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Read access to the encoded anims for other code; AnimDataSource implements it over this
   * fragment.
   */
  public interface AnimSource {
    int writeAnims(int[] pixels, int index);

    PovContinuousStyle findInfoAnim();
  }

  /**
   * An inner class, so getDisplayName can use the fragment's getString and mode constants.
   */
  public final class EditState {
    /**
     * Set by deletions and confirmed edits; cleared by setupViews and saveLight.
     */
    public boolean dirty;
    public String name = null;
    public int lightId;
    public int mode;

    /**
     * New and device lights show the string resource EffectTags maps to the light id. A local
     * light shows its file name, or an empty string when none is set.
     */
    public final String getDisplayName() {
      int currentMode = mode;
      LightEditFragment fragment = LightEditFragment.this;
      String text;
      if (currentMode == 0) {
        text = fragment.getString(EffectTags.instance.getStringResById(fragment.state.lightId));
        return String.valueOf(text);
      } else if (currentMode == fragment.MODE_LOCAL) {
        String localName = name;
        if (localName == null) {
          localName = "";
        }

        return localName;
      } else if (currentMode != fragment.MODE_DEVICE) {
        return "Unknown light";
      } else {
        text = fragment.getString(EffectTags.instance.getStringResById(fragment.state.lightId));
        return String.valueOf(text);
      }
    }

    public EditState(String name, int lightId) {
      this.lightId = lightId;
      this.mode = 0;
    }
  }
}
