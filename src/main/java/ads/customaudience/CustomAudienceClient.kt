package ads.customaudience

/**
 * Base of the custom-audience clients; CustomAudienceStub is the one used where the ad services are
 * not available.
 */
public open class CustomAudienceClient
