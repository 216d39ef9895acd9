package unnamed;

/**
 * The remote settings document that RemoteUtil.fetchConfig parses with Gson. No caller reads a
 * setting from it yet.
 */
public class RemoteConfig {
}
