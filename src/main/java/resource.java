/**
 * Base bundle of the message family: any locale without its own table gets the English texts.
 */
public class resource extends resource_en {
}
