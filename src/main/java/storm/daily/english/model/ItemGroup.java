package storm.daily.english.model;

/**
 * An element of ItemGroupResponse; the app reads none of its members.
 */
public class ItemGroup {
}
