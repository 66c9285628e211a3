/*
 * The answer to registerDevice, carrying only the success flag and message of BaseResponse.
 */
package unnamed;

public class RegisterResponse extends BaseResponse {
}
