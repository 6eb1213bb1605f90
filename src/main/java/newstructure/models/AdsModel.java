package newstructure.models;

/**
 * The "ads_model" block of the remote configuration. Nothing reads its contents yet.
 */
public class AdsModel {
}
