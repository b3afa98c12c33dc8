package pay.network;

/**
 * 空对象
 */
class EmptyHolder {

}
