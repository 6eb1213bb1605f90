package newstructure.models;

/**
 * Answer of the device-token updates; callers do not read its contents.
 */
public class TokenResponse {
}
