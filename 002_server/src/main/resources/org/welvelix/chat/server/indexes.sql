CREATE INDEX IF NOT EXISTS messages_room_ts ON messages (room_id, ts);
CREATE INDEX IF NOT EXISTS room_users_user ON room_users (user_name);
CREATE INDEX IF NOT EXISTS users_token ON users (token);
