package velvavan.swofty.velvavan.Swofty;

/**
 * The type of velvavan_2's data field; nothing calls any member of it yet.
 */
public class datamanager {
}
