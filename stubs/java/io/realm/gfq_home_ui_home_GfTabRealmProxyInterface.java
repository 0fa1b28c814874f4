// Stand-in for the accessor interface Realm's annotation processor generates for gfq.home.ui.home.GfTab.
package io.realm;

public interface gfq_home_ui_home_GfTabRealmProxyInterface {
    String realmGet$id();

    void realmSet$id(String value);

    String realmGet$name();

    void realmSet$name(String value);

    String realmGet$detail();

    void realmSet$detail(String value);

    String realmGet$img();

    void realmSet$img(String value);
}
