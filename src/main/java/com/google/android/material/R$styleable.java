/*
 * Holds fixed lists of integer resource identifiers, one public array per styleable group, and
 * builds them all once in the static initializer when the class is first initialized. Nothing here
 * computes or looks anything up; other code only reads these arrays. Each list is kept in strictly
 * ascending numeric order. Many identifiers recur across lists, so a value shared by two groups is
 * the same identifier in both. Only the contents of each array and their order carry meaning; each
 * local variable in the initializer just builds an array before it is stored in its field.
 */
package com.google.android.material;

/**
 * Declared final with only static members, so it cannot be subclassed and has no per-instance
 * state; it serves as a namespace for the arrays.
 */
public final class R$styleable {
  /**
   * Assigned exactly once, in the static block below, and the final modifier fixes the reference
   * after that. Readers go by position: when an array like this is passed to Android's
   * obtainStyledAttributes, entry i of the returned TypedArray answers to identifier i here.
   */
  public static final int[] AppBarLayout;
  
  /**
   * Its three entries appear in no other array in this class, so its positions 0 to 2 mean the
   * same thing only in this array.
   */
  public static final int[] AppBarLayout_Layout;
  
  public static final int[] Badge;
  
  public static final int[] BaseProgressIndicator;
  
  public static final int[] BottomNavigationView;
  
  public static final int[] BottomSheetBehavior_Layout;
  
  public static final int[] Carousel;
  
  public static final int[] Chip;
  
  public static final int[] CircularProgressIndicator;
  
  public static final int[] ClockFaceView;
  
  public static final int[] ClockHandView;
  
  public static final int[] CollapsingToolbarLayout;
  
  public static final int[] CollapsingToolbarLayout_Layout;
  
  public static final int[] ExtendedFloatingActionButton_Behavior_Layout;
  
  public static final int[] FloatingActionButton_Behavior_Layout;
  
  public static final int[] ForegroundLinearLayout;
  
  public static final int[] LinearProgressIndicator;
  
  public static final int[] MaterialAutoCompleteTextView;
  
  public static final int[] MaterialButton;
  
  public static final int[] MaterialButtonGroup;
  
  public static final int[] MaterialButtonToggleGroup;
  
  public static final int[] MaterialCalendar;
  
  public static final int[] MaterialCalendarItem;
  
  public static final int[] MaterialCardView;
  
  public static final int[] MaterialCheckBox;
  
  public static final int[] MaterialDivider;
  
  public static final int[] MaterialRadioButton;
  
  public static final int[] MaterialShape;
  
  public static final int[] MaterialSpring;
  
  public static final int[] MaterialTextAppearance;
  
  public static final int[] MaterialTextView;
  
  public static final int[] MaterialToolbar;
  
  public static final int[] NavigationBarActiveIndicator;
  
  public static final int[] NavigationBarView;
  
  public static final int[] RadialViewGroup;
  
  public static final int[] ScrollingViewBehavior_Layout;
  
  public static final int[] ShapeAppearance;
  
  public static final int[] ShapeableImageView;
  
  public static final int[] SideSheetBehavior_Layout;
  
  public static final int[] Slider;
  
  public static final int[] SnackbarLayout;
  
  public static final int[] StateListSizeChange;
  
  public static final int[] TabLayout;
  
  public static final int[] TextInputEditText;
  
  public static final int[] TextInputLayout;
  
  public static final int[] ThemeEnforcement;
  
  public static final int[] Tooltip;
  
  static {
    // In every array in this block, smaller identifiers come first and the order is strictly
    // ascending. Insert a new value at its sorted position, and remember that this shifts the
    // index of every entry after it.
    int[] appBarLayout = { 16842964, 16843919, 16844096, 2130969157, 2130969193, 2130969604, 2130969605, 2130969606, 2130970164 };
    AppBarLayout = appBarLayout;
    int[] appBarLayoutLayout = { 2130969595, 2130969596, 2130969597 };
    AppBarLayout_Layout = appBarLayoutLayout;
    // The literal is split over several lines only for width. It is one flat array of 28
    // identifiers, and the other long arrays below follow the same layout.
    int[] badge = 
      { 
        2130968650, 2130968663, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968681, 2130968682, 
        2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130969415, 
        2130969416, 2130969514, 2130969696, 2130969701, 2130969818, 2130969822, 2130970448, 2130970449 };
    Badge = badge;
    // Its 16 identifiers appear in neither CircularProgressIndicator nor LinearProgressIndicator,
    // so an index into this array never carries over to those two.
    int[] baseProgressIndicator = { 
        16843065, 2130969396, 2130969447, 2130969450, 2130969455, 2130969729, 2130970086, 2130970088, 2130970391, 2130970394, 
        2130970411, 2130970463, 2130970469, 2130970471, 2130970472, 2130970473 };
    BaseProgressIndicator = baseProgressIndicator;
    int[] bottomNavigationView = { 16843072, 2130968981, 2130969473, 2130970061, 2130970072 };
    BottomNavigationView = bottomNavigationView;
    // Positions 0 to 4 hold the same five identifiers as positions 0 to 4 of
    // SideSheetBehavior_Layout. After that the two lists diverge, so an index above 4 that is
    // valid here points elsewhere in the side-sheet array.
    int[] bottomSheetBehaviorLayout = { 
        16843039, 16843040, 16843840, 2130968671, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 
        2130968708, 2130968709, 2130968710, 2130968711, 2130969320, 2130969634, 2130969635, 2130969636, 2130969849, 2130969851, 
        2130969852, 2130969856, 2130970061, 2130970072, 2130970085 };
    BottomSheetBehavior_Layout = bottomSheetBehaviorLayout;
    int[] carousel = 
      { 
        2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 
        2130968787 };
    Carousel = carousel;
    // Holds 42 entries; position 0 holds 16842804, which is also the first entry of
    // MaterialTextView, ThemeEnforcement and Tooltip.
    int[] chip = { 
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968843, 2130968844, 2130968848, 
        2130968849, 2130968852, 2130968853, 2130968854, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 
        2130968862, 2130968867, 2130968868, 2130968869, 2130968871, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 
        2130968891, 2130968892, 2130969178, 2130969397, 2130969419, 2130969425, 2130969972, 2130970061, 2130970072, 2130970094, 
        2130970303, 2130970318 };
    Chip = chip;
    // None of these five identifiers appears in BaseProgressIndicator or LinearProgressIndicator.
    int[] circularProgressIndicator = { 2130969446, 2130969449, 2130969451, 2130969453, 2130969454 };
    CircularProgressIndicator = circularProgressIndicator;
    int[] clockFaceView = { 2130968882, 2130968885 };
    ClockFaceView = clockFaceView;
    // Its middle entry, 2130969668, is the only entry of RadialViewGroup, where it sits at
    // position 0 instead of 1.
    int[] clockHandView = { 2130968883, 2130969668, 2130970056 };
    ClockHandView = clockHandView;
    int[] collapsingToolbarLayout = 
      { 
        2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130969022, 2130969204, 2130969205, 2130969206, 
        2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969228, 2130969312, 
        2130969700, 2130969987, 2130969989, 2130970165, 2130970176, 2130970178, 2130970360, 2130970362, 2130970363, 2130970370, 
        2130970371, 2130970374, 2130970377 };
    CollapsingToolbarLayout = collapsingToolbarLayout;
    int[] collapsingToolbarLayoutLayout = { 2130969525, 2130969526 };
    CollapsingToolbarLayout_Layout = collapsingToolbarLayoutLayout;
    int[] extendedFabBehaviorLayout = { 2130968699, 2130968700 };
    ExtendedFloatingActionButton_Behavior_Layout = extendedFabBehaviorLayout;
    // This single identifier is also position 0 of the extended variant above, so index 0 names
    // the same identifier in both.
    int[] fabBehaviorLayout = { 2130968699 };
    FloatingActionButton_Behavior_Layout = fabBehaviorLayout;
    int[] foregroundLinearLayout = { 16843017, 16843264, 2130969314 };
    ForegroundLinearLayout = foregroundLinearLayout;
    int[] linearProgressIndicator = { 2130969445, 2130969452, 2130970407, 2130970409, 2130970410 };
    LinearProgressIndicator = linearProgressIndicator;
    int[] materialAutoCompleteTextView = { 16843296, 16843916, 2130969147, 2130970116, 2130970117, 2130970118, 2130970119 };
    MaterialAutoCompleteTextView = materialAutoCompleteTextView;
    int[] materialButton = 
      { 
        16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968671, 2130968672, 2130969034, 
        2130969157, 2130969418, 2130969420, 2130969422, 2130969423, 2130969426, 2130969427, 2130969840, 2130969972, 2130970061, 
        2130970072, 2130970167, 2130970168, 2130970376 };
    MaterialButton = materialButton;
    // Shares 16842766, 16843027, 2130969460 and the two MaterialShape identifiers with
    // MaterialButtonToggleGroup, but the toggle group adds entries between them. For example,
    // 2130969460 is at position 3 here and also at position 3 there, while 2130970061 moves from
    // position 4 here to position 5 there.
    int[] materialButtonGroup = { 16842766, 16843027, 2130968760, 2130969460, 2130970061, 2130970072 };
    MaterialButtonGroup = materialButtonGroup;
    int[] materialButtonToggleGroup = 
      { 16842766, 16843027, 2130968841, 2130969460, 2130970055, 2130970061, 2130970072, 2130970123 };
    MaterialButtonToggleGroup = materialButtonToggleGroup;
    int[] materialCalendar = 
      { 
        16843277, 2130968671, 2130969066, 2130969067, 2130969068, 2130969069, 2130969816, 2130969944, 2130970490, 2130970491, 
        2130970492 };
    MaterialCalendar = materialCalendar;
    int[] materialCalendarItem = 
      { 16843191, 16843192, 16843193, 16843194, 2130969470, 2130969484, 2130969485, 2130969492, 2130969493, 2130969498 };
    MaterialCalendarItem = materialCalendarItem;
    int[] materialCardView = 
      { 
        16843237, 2130968771, 2130968843, 2130968845, 2130968846, 2130968847, 2130968848, 2130969972, 2130970061, 2130970072, 
        2130970157, 2130970167, 2130970168 };
    MaterialCardView = materialCardView;
    int[] materialCheckBox = 
      { 16843015, 2130968752, 2130968754, 2130968756, 2130968757, 2130968763, 2130968833, 2130968850, 2130969181, 2130969189, 
        2130970442 };
    MaterialCheckBox = materialCheckBox;
    int[] materialDivider = { 2130969115, 2130969120, 2130969121, 2130969123, 2130969516 };
    MaterialDivider = materialDivider;
    // Both identifiers also appear in MaterialCheckBox, at positions 5 and 10 there, but at
    // positions 0 and 1 here.
    int[] materialRadioButton = { 2130968763, 2130970442 };
    MaterialRadioButton = materialRadioButton;
    // This pair, 2130970061 followed by 2130970072, recurs in many other arrays in this block,
    // including Chip, MaterialButton, MaterialCardView, SnackbarLayout and TextInputLayout. Each
    // array holds the pair at its own positions.
    int[] materialShape = { 2130970061, 2130970072 };
    MaterialShape = materialShape;
    int[] materialSpring = { 2130969063, 2130970166 };
    MaterialSpring = materialSpring;
    int[] materialTextAppearance = { 16843958, 16844144, 16844159, 2130969310, 2130969608 };
    MaterialTextAppearance = materialTextAppearance;
    // Shares 16844159 and 2130969608 with MaterialTextAppearance. Here they sit at positions 1 and
    // 2; in MaterialTextAppearance they sit at positions 2 and 4.
    int[] materialTextView = { 16842804, 16844159, 2130969608 };
    MaterialTextView = materialTextView;
    int[] materialToolbar = { 2130969628, 2130969630, 2130969809, 2130970177, 2130970361 };
    MaterialToolbar = materialToolbar;
    int[] navigationBarActiveIndicator = 
      { 
        16843093, 16843097, 16843173, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969201, 2130969215, 
        2130969633, 2130970061 };
    NavigationBarActiveIndicator = navigationBarActiveIndicator;
    int[] navigationBarView = 
      { 
        2130968615, 2130968671, 2130969157, 2130969412, 2130969413, 2130969421, 2130969468, 2130969469, 2130969471, 2130969474, 
        2130969476, 2130969477, 2130969481, 2130969482, 2130969483, 2130969495, 2130969496, 2130969497, 2130969498, 2130969509, 
        2130969510, 2130969513, 2130969704, 2130969723 };
    NavigationBarView = navigationBarView;
    // A single-entry array: the only valid index is 0.
    int[] radialViewGroup = { 2130969668 };
    RadialViewGroup = radialViewGroup;
    int[] scrollingViewBehaviorLayout = { 2130968707 };
    ScrollingViewBehavior_Layout = scrollingViewBehaviorLayout;
    int[] shapeAppearance = 
      { 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039 };
    ShapeAppearance = shapeAppearance;
    int[] shapeableImageView = 
      { 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130970061, 2130970072, 2130970167, 
        2130970168 };
    ShapeableImageView = shapeableImageView;
    int[] sideSheetBehaviorLayout = { 16843039, 16843040, 16843840, 2130968671, 2130968701, 2130969028, 2130970061, 2130970072 };
    SideSheetBehavior_Layout = sideSheetBehaviorLayout;
    // Holds 41 entries. Its last entry, 2130970410, is also the last entry of
    // LinearProgressIndicator.
    int[] slider = 
      { 
        16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968834, 2130969385, 2130969386, 2130969508, 
        2130969511, 2130969731, 2130970325, 2130970326, 2130970327, 2130970332, 2130970333, 2130970334, 2130970338, 2130970339, 
        2130970344, 2130970345, 2130970346, 2130970350, 2130970351, 2130970352, 2130970353, 2130970391, 2130970392, 2130970393, 
        2130970395, 2130970399, 2130970400, 2130970401, 2130970402, 2130970403, 2130970404, 2130970405, 2130970406, 2130970408, 
        2130970410 };
    Slider = slider;
    int[] snackbarLayout = { 16843039, 2130968612, 2130968638, 2130968668, 2130968671, 2130968672, 2130969157, 2130969694, 2130970061, 2130970072 };
    SnackbarLayout = snackbarLayout;
    // Holds one identifier, so index 0 is the only valid position; the same holds for
    // TextInputEditText below.
    int[] stateListSizeChange = { 2130970475 };
    StateListSizeChange = stateListSizeChange;
    int[] tabLayout = 
      { 
        2130970202, 2130970204, 2130970206, 2130970207, 2130970208, 2130970209, 2130970210, 2130970211, 2130970212, 2130970213, 
        2130970214, 2130970215, 2130970218, 2130970219, 2130970220, 2130970221, 2130970222, 2130970223, 2130970224, 2130970225, 
        2130970226, 2130970227, 2130970231, 2130970232, 2130970234, 2130970236, 2130970237 };
    TabLayout = tabLayout;
    int[] textInputEditText = { 2130970308 };
    TextInputEditText = textInputEditText;
    // With 75 entries this is the longest array in the class. Positions 0 to 6 hold the seven
    // smaller identifiers, and the rest follow in ascending order.
    int[] textInputLayout = 
      { 
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968723, 2130968724, 2130968725, 
        2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130969040, 2130969041, 
        2130969042, 2130969043, 2130969044, 2130969045, 2130969049, 2130969050, 2130969167, 2130969168, 2130969169, 2130969170, 
        2130969171, 2130969172, 2130969173, 2130969174, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 
        2130969190, 2130969191, 2130969199, 2130969392, 2130969393, 2130969394, 2130969395, 2130969404, 2130969405, 2130969406, 
        2130969407, 2130969408, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969881, 2130969882, 2130969883, 
        2130969928, 2130969929, 2130969930, 2130970061, 2130970072, 2130970145, 2130970146, 2130970147, 2130970148, 2130970149, 
        2130970150, 2130970151, 2130970184, 2130970185, 2130970186 };
    TextInputLayout = textInputLayout;
    // Its first entry, 16842804, is the same identifier that opens Chip, MaterialTextView and
    // Tooltip.
    int[] themeEnforcement = { 16842804, 2130969176, 2130969177 };
    ThemeEnforcement = themeEnforcement;
    // This is the last assignment in the initializer. Once it runs, every field declared above has
    // been given its array.
    int[] tooltip = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968671, 2130970093 };
    Tooltip = tooltip;
  }
}
