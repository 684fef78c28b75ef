/*
 * Gives typed, final access to every view of the control_card layout, so callers read fields
 * instead of looking views up by id each time. Instances come only from inflate, which inflates
 * the layout straight into a required parent and binds that parent, or from bind, which searches
 * below any given root. bind looks up all 47 ids in field order and builds the object only when
 * every one is found. It throws at the first absent id, naming that id's resource. getRoot returns
 * whatever view bind was given.
 */
package pro.lorvatix.supermagmobile.smsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.lorvatix.supermagmobile.smsticker.R;

/**
 * The constructor is private, so instances exist only through the static factories. Every field is
 * final and set once, so the references stay fixed for the object's life.
 */
public final class ControlCardBinding implements ViewBinding {
  /**
   * Typed as plain View rather than a specific layout class because inflate hands bind the
   * caller's parent, which may be any ViewGroup.
   */
  @NonNull
  private final View rootView;

  /**
   * Like every public field below, this is non-null once bind returns. It is found under the id of
   * the same name unless a comment says otherwise.
   */
  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final TextView article;

  @NonNull
  public final LinearLayout articleLayout;

  /**
   * articleLayout and articleLayout2 use separate ids, so bind requires both to exist in the
   * layout.
   */
  @NonNull
  public final LinearLayout articleLayout2;

  @NonNull
  public final TextView barcodeEAN;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Found under R.id.container_scroll_view, not an id spelled like the field, so searching the
   * layout for the field name finds nothing.
   */
  @NonNull
  public final ScrollView containerScrollView;

  @NonNull
  public final TextView errorMess;

  @NonNull
  public final LinearLayout errorMessLayout;

  @NonNull
  public final TextView expireTime;

  @NonNull
  public final CheckBox expireTimeC;

  @NonNull
  public final EditText expireTimeE;

  @NonNull
  public final TextView expireTimePint;

  /**
   * Found under R.id.is_not_crpt.
   */
  @NonNull
  public final TextView isNotCrpt;

  @NonNull
  public final GridLayout kegaInfoLayout;

  @NonNull
  public final EditText kegaNotSet;

  @NonNull
  public final LinearLayout kegaSet;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Found under R.id.mark_or_barcode.
   */
  @NonNull
  public final TextView markOrBarcode;

  @NonNull
  public final TextView newgood;

  @NonNull
  public final GridLayout pintInfoLayout;

  /**
   * pintInfoLayout and pintInfoLayout1 are two distinct GridLayout ids, and both must be present.
   */
  @NonNull
  public final GridLayout pintInfoLayout1;

  @NonNull
  public final TextView pintKega;

  @NonNull
  public final TextView pintaBottling;

  @NonNull
  public final ImageButton printButton;

  @NonNull
  public final TextView productionTime;

  @NonNull
  public final CheckBox productionTimeC;

  @NonNull
  public final EditText productionTimeE;

  @NonNull
  public final ProgressBar progressBarVolume;

  @NonNull
  public final ProgressBar progressBarVolumePint;

  @NonNull
  public final ImageButton selectArticleButton;

  @NonNull
  public final ImageButton selectKegaButton;

  @NonNull
  public final ImageButton selectVolumeButton;

  @NonNull
  public final ImageButton spillButton;

  @NonNull
  public final TextView tapTime;

  @NonNull
  public final TextView tappingTimePint;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton undoButton;

  @NonNull
  public final ImageButton untapButton;

  /**
   * The only field typed with an androidx class rather than a framework widget. The view with id
   * volume must be a ConstraintLayout or subclass, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout volume;

  @NonNull
  public final EditText volumeNotCRPT;

  @NonNull
  public final EditText volumePint;

  @NonNull
  public final TextView volumeProgress;

  @NonNull
  public final TextView volumeProgressPint;

  /**
   * Parameters follow field order exactly, and only bind calls this after all lookups succeeded,
   * so no argument is null. Many parameters share a type, such as TextView or ImageButton, so
   * swapping two in the call would still compile and silently wire the wrong view.
   */
  private ControlCardBinding(@NonNull View rootView, @NonNull ImageButton addButton,
      @NonNull TextView article, @NonNull LinearLayout articleLayout,
      @NonNull LinearLayout articleLayout2, @NonNull TextView barcodeEAN,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView cardImage,
      @NonNull ImageButton closeButton, @NonNull ScrollView containerScrollView,
      @NonNull TextView errorMess, @NonNull LinearLayout errorMessLayout,
      @NonNull TextView expireTime, @NonNull CheckBox expireTimeC, @NonNull EditText expireTimeE,
      @NonNull TextView expireTimePint, @NonNull TextView isNotCrpt,
      @NonNull GridLayout kegaInfoLayout, @NonNull EditText kegaNotSet,
      @NonNull LinearLayout kegaSet, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout mainLayout, @NonNull TextView markOrBarcode, @NonNull TextView newgood,
      @NonNull GridLayout pintInfoLayout, @NonNull GridLayout pintInfoLayout1,
      @NonNull TextView pintKega, @NonNull TextView pintaBottling, @NonNull ImageButton printButton,
      @NonNull TextView productionTime, @NonNull CheckBox productionTimeC,
      @NonNull EditText productionTimeE, @NonNull ProgressBar progressBarVolume,
      @NonNull ProgressBar progressBarVolumePint, @NonNull ImageButton selectArticleButton,
      @NonNull ImageButton selectKegaButton, @NonNull ImageButton selectVolumeButton,
      @NonNull ImageButton spillButton, @NonNull TextView tapTime,
      @NonNull TextView tappingTimePint, @NonNull TextView title, @NonNull ImageButton undoButton,
      @NonNull ImageButton untapButton, @NonNull ConstraintLayout volume,
      @NonNull EditText volumeNotCRPT, @NonNull EditText volumePint,
      @NonNull TextView volumeProgress, @NonNull TextView volumeProgressPint) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.article = article;
    this.articleLayout = articleLayout;
    this.articleLayout2 = articleLayout2;
    this.barcodeEAN = barcodeEAN;
    this.bottomLayout = bottomLayout;
    this.cardImage = cardImage;
    this.closeButton = closeButton;
    this.containerScrollView = containerScrollView;
    this.errorMess = errorMess;
    this.errorMessLayout = errorMessLayout;
    this.expireTime = expireTime;
    this.expireTimeC = expireTimeC;
    this.expireTimeE = expireTimeE;
    this.expireTimePint = expireTimePint;
    this.isNotCrpt = isNotCrpt;
    this.kegaInfoLayout = kegaInfoLayout;
    this.kegaNotSet = kegaNotSet;
    this.kegaSet = kegaSet;
    this.linearLayout2 = linearLayout2;
    this.mainLayout = mainLayout;
    this.markOrBarcode = markOrBarcode;
    this.newgood = newgood;
    this.pintInfoLayout = pintInfoLayout;
    this.pintInfoLayout1 = pintInfoLayout1;
    this.pintKega = pintKega;
    this.pintaBottling = pintaBottling;
    this.printButton = printButton;
    this.productionTime = productionTime;
    this.productionTimeC = productionTimeC;
    this.productionTimeE = productionTimeE;
    this.progressBarVolume = progressBarVolume;
    this.progressBarVolumePint = progressBarVolumePint;
    this.selectArticleButton = selectArticleButton;
    this.selectKegaButton = selectKegaButton;
    this.selectVolumeButton = selectVolumeButton;
    this.spillButton = spillButton;
    this.tapTime = tapTime;
    this.tappingTimePint = tappingTimePint;
    this.title = title;
    this.undoButton = undoButton;
    this.untapButton = untapButton;
    this.volume = volume;
    this.volumeNotCRPT = volumeNotCRPT;
    this.volumePint = volumePint;
    this.volumeProgress = volumeProgress;
    this.volumeProgressPint = volumeProgressPint;
  }

  /**
   * After inflate this is the caller's parent group, not a view created from control_card, and it
   * still holds any children it had before.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument form exists, and parent is required: the layout is always attached to
   * parent, unlike the detached-then-optional-attach inflate of the other bindings.
   */
  @NonNull
  public static ControlCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check fails with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater.inflate attaches the new views to parent and returns
    // parent. The returned value is ignored because bind works on parent directly.
    inflater.inflate(R.layout.control_card, parent);
    // bind searches all children of parent, including any added before this call.
    // ViewBindings.findChildViewById returns the first match in child order, so an older child
    // carrying one of these ids would be found before the freshly inflated one.
    return bind(parent);
  }

  /**
   * Precondition: every one of the 47 ids must exist somewhere below rootView.
   * ViewBindings.findChildViewById searches rootView's children, not rootView itself, so a view
   * matching only at the root is not found. Each result is assigned to its declared type. A view
   * of an unrelated class under a correct id therefore throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static ControlCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    // Each failed lookup breaks out of this labelled block straight to the throw at its end. Only
    // the path where all lookups succeed reaches the return inside it.
    missingId: {
      // Checks stop at the first failure, so only one missing id is ever reported. If addButton
      // and title are both absent, the error names addButton because it is checked first.
      id = R.id.addButton;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.article;
      TextView article = ViewBindings.findChildViewById(rootView, id);
      if (article == null) {
        break missingId;
      }

      id = R.id.articleLayout;
      LinearLayout articleLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleLayout == null) {
        break missingId;
      }

      id = R.id.articleLayout2;
      LinearLayout articleLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (articleLayout2 == null) {
        break missingId;
      }

      id = R.id.barcodeEAN;
      TextView barcodeEAN = ViewBindings.findChildViewById(rootView, id);
      if (barcodeEAN == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The id is snake_case while the field is camelCase; renaming either one needs this line and
      // the field kept in step.
      id = R.id.container_scroll_view;
      ScrollView containerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (containerScrollView == null) {
        break missingId;
      }

      id = R.id.errorMess;
      TextView errorMess = ViewBindings.findChildViewById(rootView, id);
      if (errorMess == null) {
        break missingId;
      }

      id = R.id.errorMessLayout;
      LinearLayout errorMessLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorMessLayout == null) {
        break missingId;
      }

      id = R.id.expireTime;
      TextView expireTime = ViewBindings.findChildViewById(rootView, id);
      if (expireTime == null) {
        break missingId;
      }

      id = R.id.expireTimeC;
      CheckBox expireTimeC = ViewBindings.findChildViewById(rootView, id);
      if (expireTimeC == null) {
        break missingId;
      }

      id = R.id.expireTimeE;
      EditText expireTimeE = ViewBindings.findChildViewById(rootView, id);
      if (expireTimeE == null) {
        break missingId;
      }

      id = R.id.expireTimePint;
      TextView expireTimePint = ViewBindings.findChildViewById(rootView, id);
      if (expireTimePint == null) {
        break missingId;
      }

      // Same id-to-field spelling difference as container_scroll_view above.
      id = R.id.is_not_crpt;
      TextView isNotCrpt = ViewBindings.findChildViewById(rootView, id);
      if (isNotCrpt == null) {
        break missingId;
      }

      id = R.id.kegaInfoLayout;
      GridLayout kegaInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (kegaInfoLayout == null) {
        break missingId;
      }

      id = R.id.kegaNotSet;
      EditText kegaNotSet = ViewBindings.findChildViewById(rootView, id);
      if (kegaNotSet == null) {
        break missingId;
      }

      id = R.id.kegaSet;
      LinearLayout kegaSet = ViewBindings.findChildViewById(rootView, id);
      if (kegaSet == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // Same id-to-field spelling difference as container_scroll_view above.
      id = R.id.mark_or_barcode;
      TextView markOrBarcode = ViewBindings.findChildViewById(rootView, id);
      if (markOrBarcode == null) {
        break missingId;
      }

      id = R.id.newgood;
      TextView newgood = ViewBindings.findChildViewById(rootView, id);
      if (newgood == null) {
        break missingId;
      }

      id = R.id.pintInfoLayout;
      GridLayout pintInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (pintInfoLayout == null) {
        break missingId;
      }

      id = R.id.pintInfoLayout1;
      GridLayout pintInfoLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (pintInfoLayout1 == null) {
        break missingId;
      }

      id = R.id.pintKega;
      TextView pintKega = ViewBindings.findChildViewById(rootView, id);
      if (pintKega == null) {
        break missingId;
      }

      id = R.id.pintaBottling;
      TextView pintaBottling = ViewBindings.findChildViewById(rootView, id);
      if (pintaBottling == null) {
        break missingId;
      }

      id = R.id.printButton;
      ImageButton printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.productionTime;
      TextView productionTime = ViewBindings.findChildViewById(rootView, id);
      if (productionTime == null) {
        break missingId;
      }

      id = R.id.productionTimeC;
      CheckBox productionTimeC = ViewBindings.findChildViewById(rootView, id);
      if (productionTimeC == null) {
        break missingId;
      }

      id = R.id.productionTimeE;
      EditText productionTimeE = ViewBindings.findChildViewById(rootView, id);
      if (productionTimeE == null) {
        break missingId;
      }

      id = R.id.progressBarVolume;
      ProgressBar progressBarVolume = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVolume == null) {
        break missingId;
      }

      id = R.id.progressBarVolumePint;
      ProgressBar progressBarVolumePint = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVolumePint == null) {
        break missingId;
      }

      id = R.id.selectArticleButton;
      ImageButton selectArticleButton = ViewBindings.findChildViewById(rootView, id);
      if (selectArticleButton == null) {
        break missingId;
      }

      id = R.id.selectKegaButton;
      ImageButton selectKegaButton = ViewBindings.findChildViewById(rootView, id);
      if (selectKegaButton == null) {
        break missingId;
      }

      id = R.id.selectVolumeButton;
      ImageButton selectVolumeButton = ViewBindings.findChildViewById(rootView, id);
      if (selectVolumeButton == null) {
        break missingId;
      }

      id = R.id.spillButton;
      ImageButton spillButton = ViewBindings.findChildViewById(rootView, id);
      if (spillButton == null) {
        break missingId;
      }

      id = R.id.tapTime;
      TextView tapTime = ViewBindings.findChildViewById(rootView, id);
      if (tapTime == null) {
        break missingId;
      }

      id = R.id.tappingTimePint;
      TextView tappingTimePint = ViewBindings.findChildViewById(rootView, id);
      if (tappingTimePint == null) {
        break missingId;
      }

      // Worked case: if only title is missing, the 39 lookups before it succeed, id is set to
      // R.id.title, the break skips the remaining lookups, and the error reports the resource name
      // ending in id/title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.undoButton;
      ImageButton undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.untapButton;
      ImageButton untapButton = ViewBindings.findChildViewById(rootView, id);
      if (untapButton == null) {
        break missingId;
      }

      // This is the one lookup whose target type is ConstraintLayout; a framework view under this
      // id fails the implicit cast here.
      id = R.id.volume;
      ConstraintLayout volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volumeNotCRPT;
      EditText volumeNotCRPT = ViewBindings.findChildViewById(rootView, id);
      if (volumeNotCRPT == null) {
        break missingId;
      }

      id = R.id.volumePint;
      EditText volumePint = ViewBindings.findChildViewById(rootView, id);
      if (volumePint == null) {
        break missingId;
      }

      id = R.id.volumeProgress;
      TextView volumeProgress = ViewBindings.findChildViewById(rootView, id);
      if (volumeProgress == null) {
        break missingId;
      }

      id = R.id.volumeProgressPint;
      TextView volumeProgressPint = ViewBindings.findChildViewById(rootView, id);
      if (volumeProgressPint == null) {
        break missingId;
      }

      // Reaching this line means all 47 lookups returned non-null. Arguments are passed in the
      // constructor's parameter order, which matches field and lookup order.
      return new ControlCardBinding(rootView, addButton, article, articleLayout, articleLayout2,
          barcodeEAN, bottomLayout, cardImage, closeButton, containerScrollView, errorMess,
          errorMessLayout, expireTime, expireTimeC, expireTimeE, expireTimePint, isNotCrpt,
          kegaInfoLayout, kegaNotSet, kegaSet, linearLayout2, mainLayout, markOrBarcode, newgood,
          pintInfoLayout, pintInfoLayout1, pintKega, pintaBottling, printButton, productionTime,
          productionTimeC, productionTimeE, progressBarVolume, progressBarVolumePint,
          selectArticleButton, selectKegaButton, selectVolumeButton, spillButton, tapTime,
          tappingTimePint, title, undoButton, untapButton, volume, volumeNotCRPT, volumePint,
          volumeProgress, volumeProgressPint);
    }
    // Resources.getResourceName turns the numeric id left by the break into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing layout view is reported as a NullPointerException with that resource name
    // appended after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
