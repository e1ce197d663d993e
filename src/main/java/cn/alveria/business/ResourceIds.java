package cn.alveria.business;

/**
 * Holds two fixed int constants with the values 1 and 2, and the layout variable ids named after them.
 */
public class ResourceIds {
    public static final int FIRST_VALUE = 0x00000001;
    public static final int SECOND_VALUE = 0x00000002;

    // Layout variable ids, as BR gives them: an item is bound as secondValue, its view model as
    // firstValue (CommentMessageActivity hands them to BindingAdapter in that order).
    public static final int item = SECOND_VALUE;
    public static final int viewModel = FIRST_VALUE;
    public static final int ITEM_VARIABLE = item;
    public static final int VIEW_MODEL_VARIABLE = viewModel;

}
